package com.tonyodev.fetch2;

/**
 * Stand-in for the Fetch2 download library, which no registry serves: only the type that
 * Content's download field names.
 */
public interface Download {
}
