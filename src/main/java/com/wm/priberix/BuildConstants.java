package com.wm.priberix;

/**
 * The build values under the name the about page reads; they are those of AppConfig.
 */
public class BuildConstants extends AppConfig {
}
