/*
 * Builds a serializable content item, either from a key-value map such as a decoded API record, or
 * directly from a type, URL and title. The map constructor reads each known key on its own, so a
 * missing key leaves that field at its default. It also translates the record's numeric type into
 * the ContentType codes. Equality and hashing use only Id, so items in sets or maps are told apart
 * by file id alone.
 */
package com.peldavel.jitsdk.helper;

import android.util.Log;

import com.google.common.base.Objects;
import com.tonyodev.fetch2.Download;

import java.io.Serializable;
import java.util.Map;

import org.joda.time.DateTime;

public class Content implements Serializable {
    public int Id = 0;
    public int Type = ContentType.none;
    public String Url = null;
    public String Title = null;
    public String Filename = null;
    public int Duration = 0;
    public int Order = 0;
    public boolean downloadable = false;
    public boolean ticketo = false;
    public boolean ticketoAfterUse = false;
    public DateTime visibleFromDate = null;
    public DateTime visibleTillDate = null;
    public Download download = null;

    /**
     * Numeric entries must be Double, and any other type throws ClassCastException. FileId is read
     * first because the URL and Filename below are built from Id.
     */
    public Content(Map<String, Object> res, int yorcodeid, int userid) {
        if (res.containsKey("FileId") && !res.get("FileId").toString().equals("")) {
            Id = ((Double)res.get("FileId")).intValue();
        }

        if (res.containsKey("Filename") && !res.get("Filename").toString().equals("")) {
            Url = "https://content-api.example/api/app/getfile/"+yorcodeid+"/"+userid+"/"+Id;
            Title = res.get("Filename").toString();
            Filename = res.get("Filename").toString();
            // The text after the last dot is treated as the extension: "clip.mp4" with Id 12 gives
            // Title "clip" and Filename "12.mp4", while a name with no dot gives Filename "12."
            // followed by the whole name.
            String[] nameparts = Title.split("\\.");
            if (nameparts.length > 0) {
                Title = Title.replace("."+nameparts[nameparts.length - 1], "");
                Filename = Id+"."+nameparts[nameparts.length - 1];
            }
        }

        // Each option is parsed from its string form, so Boolean.parseBoolean yields false for
        // anything but "true" in any letter case.
        if (res.containsKey("Options") && res.get("Options") != null && res.get("Options") instanceof Map) {
            Map<String, Object> options = (Map<String, Object>) res.get("Options");
            if (options.containsKey("Downloadable") && options.get("Downloadable") != null) {
                downloadable = Boolean.parseBoolean(options.get("Downloadable").toString());
            }
            if (options.containsKey("Ticketo") && options.get("Ticketo") != null) {
                ticketo = Boolean.parseBoolean(options.get("Ticketo").toString());
            }
            if (options.containsKey("TicketoAfterUse") && options.get("TicketoAfterUse") != null) {
                ticketoAfterUse = Boolean.parseBoolean(options.get("TicketoAfterUse").toString());
            }
            if (options.containsKey("VisibleFromDate") && options.get("VisibleFromDate") != null) {
                // An unparseable date is logged and the field stays null.
                try {
                    visibleFromDate = new DateTime(options.get("VisibleFromDate").toString());
                } catch (Exception e) {
                    Log.e("Content", e.getLocalizedMessage());
                }
            }
            if (options.containsKey("VisibleTillDate") && options.get("VisibleTillDate") != null) {
                try {
                    visibleTillDate = new DateTime(options.get("VisibleTillDate").toString());
                } catch (Exception e) {
                    Log.e("Content", e.getLocalizedMessage());
                }
            }
        }

        // Values outside 1 to 5 leave Type as none. The source and ContentType numbers differ: for
        // example, 3 maps to audio, whose code is 1.
        if (res.containsKey("Type")) {
            int t = ((Double)res.get("Type")).intValue();
            if (t == 1 || t == 2) {
                Type = ContentType.video;
            } else if (t == 3) {
                Type = ContentType.audio;
            } else if (t == 4) {
                Type = ContentType.book;
            } else if (t == 5) {
                Type = ContentType.image;
            }
        }

        if (res.containsKey("Order") && !res.get("Order").toString().equals("")) {
            Order = ((Double)res.get("Order")).intValue();
        }

    }

    /**
     * Leaves Id at 0, so every item built this way is equal to every other one under equals.
     */
    public Content(int type, String url, String title) {
        Type = type;
        Url = url;
        Title = title;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Content))
            return false;
        final Content other = (Content) o;

        return this.Id == other.Id;
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(Id);
    }

    /**
     * Codes used in Type; the map constructor never sets promo or ticketo.
     */
    public static class ContentType {
        public static int none = 0;
        public static int video = 2;
        public static int audio = 1;
        public static int book = 3;
        public static int image = 4;
        public static int promo = 5;
        public static int ticketo = 6;
    }

}
