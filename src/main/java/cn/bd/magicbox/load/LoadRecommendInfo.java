/*
 * Parcelable value holding the four recommendation strings that RecommendCallback stores and
 * RecommendLoader reads back from preferences. fromResponse copies them from a parsed response.
 * equals and hashCode cover the same four fields, so equal objects hash alike.
 */
package cn.bd.magicbox.load;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.Arrays;

public class LoadRecommendInfo
implements Parcelable
{
    /**
     * Raw Creator type, so createFromParcel returns Object and readers must cast.
     */
    public static final Parcelable.Creator CREATOR = new RecommendInfoCreator();

    private String appDownUrl;
    private String bgImg;
    private String xfImg;
    private String xfUrl;

    public static LoadRecommendInfo fromResponse(RecommendResponse response)
    {
        LoadRecommendInfo info = new LoadRecommendInfo();
        // Fields are read directly from response, so a null response throws NullPointerException.
        info.bgImg = response.bgImg;
        info.xfImg = response.xfImg;
        info.xfUrl = response.xfUrl;
        info.appDownUrl = response.appDownUrl;
        return info;
    }

    public final String getBgImg()
    {
        return this.bgImg;
    }

    public final void setBgImg(String bgImg)
    {
        this.bgImg = bgImg;
    }

    public final String getXfImg()
    {
        return this.xfImg;
    }

    public final void setXfImg(String xfImg)
    {
        this.xfImg = xfImg;
    }

    public final String getXfUrl()
    {
        return this.xfUrl;
    }

    public final void setXfUrl(String xfUrl)
    {
        this.xfUrl = xfUrl;
    }

    public final String getAppDownUrl()
    {
        return this.appDownUrl;
    }

    public final void setAppDownUrl(String appDownUrl)
    {
        this.appDownUrl = appDownUrl;
    }

    public int describeContents()
    {
        return 0;
    }

    /**
     * TextUtils.equals treats two nulls as equal, so unset fields compare equal.
     */
    public boolean equals(Object o)
    {
        if (o instanceof LoadRecommendInfo)
        {
            LoadRecommendInfo li = (LoadRecommendInfo)o;
            if (TextUtils.equals(this.bgImg, li.bgImg) && 
                TextUtils.equals(this.xfImg, li.xfImg) && 
                TextUtils.equals(this.xfUrl, li.xfUrl) && 
                TextUtils.equals(this.appDownUrl, li.appDownUrl))
            {
                return true;
            }
        }
        return false;
    }

    public int hashCode()
    {
        // Arrays.hashCode accepts null elements, so unset fields hash without error.
        return Arrays.hashCode(new Object[] { this.bgImg, this.xfImg, this.xfUrl, this.appDownUrl });
    }

    /**
     * The write order bgImg, xfImg, xfUrl, appDownUrl must match the reads in
     * RecommendInfoCreator.createFromParcel.
     */
    public void writeToParcel(Parcel out, int flags)
    {
        out.writeString(this.bgImg);
        out.writeString(this.xfImg);
        out.writeString(this.xfUrl);
        out.writeString(this.appDownUrl);
    }
}
