package com.priberix.gawatchtower.model;

/**
 * An installed package reported to the tower: id and version.
 */
public class Module {
    public String id;
    public String version;

    public Module(String id, String version) {
        this.id = id;
        this.version = version;
    }
}
