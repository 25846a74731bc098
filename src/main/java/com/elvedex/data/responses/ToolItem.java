/*
 * Data holder for one tool entry with no setters. The no-argument constructor leaves the name,
 * icon url and page url all null, and the getters return the fields unchanged.
 */
package com.elvedex.data.responses;

/**
 * One entry of the tool list: its name, icon url and page url.
 */
public class ToolItem {
    private String name;
    private String imgUrl;
    private String url;

    public ToolItem() {
    }

    public ToolItem(String name, String imgUrl, String url) {
        this.name = name;
        this.imgUrl = imgUrl;
        this.url = url;
    }

    public String getName() {
        return name;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getUrl() {
        return url;
    }
}
