package cn.bd.magicbox.load;

import android.os.Parcel;
import android.os.Parcelable;

public class LoadRecommendInfo
implements Parcelable
{
    public static final Parcelable.Creator CREATOR = new RecommendInfoCreator();

    private String appDownUrl;
    private String bgImg;
    private String xfImg;
    private String xfUrl;

    public static LoadRecommendInfo fromResponse(RecommendResponse response)
    {
        LoadRecommendInfo info = new LoadRecommendInfo();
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

    public boolean equals(Object o)
    {
        if (o instanceof LoadRecommendInfo)
        {
            LoadRecommendInfo li = (LoadRecommendInfo)o;
            if ((this.bgImg != null) && (this.bgImg.equals(li.bgImg)) && 
                (this.xfImg != null) && (this.xfImg.equals(li.xfImg)) && 
                (this.xfUrl != null) && (this.xfUrl.equals(li.xfUrl)) && 
                (this.appDownUrl != null) && (this.appDownUrl.equals(li.appDownUrl)))
            {
                return true;
            }
        }
        return false;
    }

    public void writeToParcel(Parcel out, int flags)
    {
        out.writeString(this.bgImg);
        out.writeString(this.xfImg);
        out.writeString(this.xfUrl);
        out.writeString(this.appDownUrl);
    }
}
