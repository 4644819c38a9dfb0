/*
 * Rebuilds LoadRecommendInfo from a Parcel, reading the four strings in the order writeToParcel
 * wrote them.
 */
package cn.bd.magicbox.load;

import android.os.Parcel;
import android.os.Parcelable;

final class RecommendInfoCreator
    implements Parcelable.Creator
{
    public final Object createFromParcel(Parcel in)
    {
        LoadRecommendInfo info = new LoadRecommendInfo();
        info.setBgImg(in.readString());
        info.setXfImg(in.readString());
        info.setXfUrl(in.readString());
        info.setAppDownUrl(in.readString());
        return info;
    }

    public final Object[] newArray(int size)
    {
        // Typed array so that callers can cast it to LoadRecommendInfo[].
        return new LoadRecommendInfo[size];
    }
}
