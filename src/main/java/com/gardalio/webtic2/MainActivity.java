package com.gardalio.webtic2;

import androidx.appcompat.app.AppCompatActivity;

/** SKELETON */
public class MainActivity extends AppCompatActivity {
}
