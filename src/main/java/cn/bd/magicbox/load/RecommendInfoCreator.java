package cn.bd.magicbox.load;

import android.os.Parcel;
import android.os.Parcelable;

final class RecommendInfoCreator
    implements Parcelable.Creator
{
    public final Object createFromParcel(Parcel in)
    {
        LoadRecommendInfo mapInit = new LoadRecommendInfo();
        mapInit.setBgImg(in.readString());
        mapInit.setXfImg(in.readString());
        mapInit.setXfUrl(in.readString());
        mapInit.setAppDownUrl(in.readString());
        return mapInit;
    }

    public final Object[] newArray(int size)
    {
        return new LoadRecommendInfo[size];
    }
}
