/*
 * Stand-in for the maker's server API type (not served by any registry): only the members the app
 * and the server stand-in use.
 */
package com.belnevia.msc.openapi.activity;

import java.io.Serializable;

public class TActivityDepart implements Serializable {

    private final long id;
    private final String departName;
    private final String slogan;
    private final String introduct;
    private final String weixin;
    private final String weibo;
    private final String tencent;
    private final TImage logoImg;
    private final TImage backgroundImg;
    private boolean isConcerned;
    private int concerns;

    public TActivityDepart(long id, String departName, String slogan, String introduct, String weixin,
                           String weibo, String tencent, TImage logoImg, TImage backgroundImg) {
        this.id = id;
        this.departName = departName;
        this.slogan = slogan;
        this.introduct = introduct;
        this.weixin = weixin;
        this.weibo = weibo;
        this.tencent = tencent;
        this.logoImg = logoImg;
        this.backgroundImg = backgroundImg;
    }

    public long getId() {
        return id;
    }

    public String getDepartName() {
        return departName;
    }

    public String getSlogan() {
        return slogan;
    }

    public String getIntroduct() {
        return introduct;
    }

    public String getWeixin() {
        return weixin;
    }

    public String getWeibo() {
        return weibo;
    }

    public String getTencent() {
        return tencent;
    }

    public TImage getLogoImg() {
        return logoImg;
    }

    public TImage getBackgroundImg() {
        return backgroundImg;
    }

    public boolean isIsConcerned() {
        return isConcerned;
    }

    public void setIsConcerned(boolean isConcerned) {
        this.isConcerned = isConcerned;
    }

    public int getConcerns() {
        return concerns;
    }

    public void setConcerns(int concerns) {
        this.concerns = concerns;
    }
}
