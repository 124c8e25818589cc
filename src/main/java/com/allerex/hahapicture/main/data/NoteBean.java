package com.allerex.hahapicture.main.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One note of a list: a picture with its text, author, counts and the current user's vote and
 * collect. The screens know each datum under several names; every name of one datum reads and
 * writes the same field, so a value set under one name is what the others return.
 * <p>
 * Text, author and picture URLs are stored as the server and the database give them (encrypted);
 * readers decrypt them. The three pictures: big (the full picture, may be a gif), small (the
 * cropped version of a long picture, with smallWidth/smallHeight; 0 when there is none) and little
 * (the thumbnail).
 */
public class NoteBean implements Parcelable {

    public static final Parcelable.Creator<NoteBean> CREATOR = new NoteBeanCreator();

    public String noteId;

    public String authorId;

    public String nickname;

    public String avatar;

    /** Time of the note in ms; the paging key of the lists. */
    public Long timestamp;

    public String content;

    public String title;

    public String bigPic;

    public String smallPic;

    public String littlePic;

    /** Size of the big picture, 0 while unknown. */
    public int width;

    public int height;

    /** Size of the small picture, 0 when there is none. */
    public int smallWidth;

    public int smallHeight;

    public int imageCount;

    public Integer upCount = 0;

    public Integer downCount = 0;

    public Integer commentCount = 0;

    public Integer shareNum = 0;

    public Integer collectCount = 0;

    /** The current user's vote: 0 none, 1 up, 2 down. */
    public int actionValue;

    /** The current user's collect: 0 none, -1 collected on this device only, else the collect id. */
    public int collectValue;

    /** The list the note came from (1, 2 or 3). */
    public int noteType;

    public int status;

    public String link;

    public String area;

    public String bgColor;

    public String bannerHint;

    public String vipInfo;

    public String jiheStatus;

    public NoteBean() {
    }

    NoteBean(Parcel in) {
        noteId = in.readString();
        authorId = in.readString();
        nickname = in.readString();
        avatar = in.readString();
        timestamp = (Long) in.readValue(Long.class.getClassLoader());
        content = in.readString();
        title = in.readString();
        bigPic = in.readString();
        smallPic = in.readString();
        littlePic = in.readString();
        width = in.readInt();
        height = in.readInt();
        smallWidth = in.readInt();
        smallHeight = in.readInt();
        imageCount = in.readInt();
        upCount = (Integer) in.readValue(Integer.class.getClassLoader());
        downCount = (Integer) in.readValue(Integer.class.getClassLoader());
        commentCount = (Integer) in.readValue(Integer.class.getClassLoader());
        shareNum = (Integer) in.readValue(Integer.class.getClassLoader());
        collectCount = (Integer) in.readValue(Integer.class.getClassLoader());
        actionValue = in.readInt();
        collectValue = in.readInt();
        noteType = in.readInt();
        status = in.readInt();
        link = in.readString();
        area = in.readString();
        bgColor = in.readString();
        bannerHint = in.readString();
        vipInfo = in.readString();
        jiheStatus = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(noteId);
        dest.writeString(authorId);
        dest.writeString(nickname);
        dest.writeString(avatar);
        dest.writeValue(timestamp);
        dest.writeString(content);
        dest.writeString(title);
        dest.writeString(bigPic);
        dest.writeString(smallPic);
        dest.writeString(littlePic);
        dest.writeInt(width);
        dest.writeInt(height);
        dest.writeInt(smallWidth);
        dest.writeInt(smallHeight);
        dest.writeInt(imageCount);
        dest.writeValue(upCount);
        dest.writeValue(downCount);
        dest.writeValue(commentCount);
        dest.writeValue(shareNum);
        dest.writeValue(collectCount);
        dest.writeInt(actionValue);
        dest.writeInt(collectValue);
        dest.writeInt(noteType);
        dest.writeInt(status);
        dest.writeString(link);
        dest.writeString(area);
        dest.writeString(bgColor);
        dest.writeString(bannerHint);
        dest.writeString(vipInfo);
        dest.writeString(jiheStatus);
    }

    // note id
    public String getNoteId() {
        return noteId;
    }

    public String getPostId() {
        return noteId;
    }

    public String getNoteKey() {
        return noteId;
    }

    public String getId() {
        return noteId;
    }

    public void setNoteId(String value) {
        noteId = value;
    }

    // author
    public String getAuthorId() {
        return authorId;
    }

    public String getAuthorUid() {
        return authorId;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAuthorNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getPortrait() {
        return avatar;
    }

    public String getAuthorPortrait() {
        return avatar;
    }

    public String getVipInfo() {
        return vipInfo;
    }

    // time and text
    public Long getPostTime() {
        return timestamp;
    }

    public String getContent() {
        return content;
    }

    public String getSummary() {
        return content;
    }

    public String getTitle() {
        return title;
    }

    // big picture
    public String getBigPic() {
        return bigPic;
    }

    public String getBigPicUrl() {
        return bigPic;
    }

    public String getBigPicture() {
        return bigPic;
    }

    public String getOriginalUrl() {
        return bigPic;
    }

    public String getOriginalPictureUrl() {
        return bigPic;
    }

    public String getImageUrl() {
        return bigPic;
    }

    public String getPic() {
        return bigPic;
    }

    public String getPictureUrl() {
        return bigPic;
    }

    public String getDefaultPic() {
        return bigPic;
    }

    public String getUrl() {
        return bigPic;
    }

    public String getPicUrl() {
        return bigPic;
    }

    public void setImageUrl(String value) {
        bigPic = value;
    }

    public void setGifUrl(String value) {
        bigPic = value;
    }

    public void setPicUrl(String value) {
        bigPic = value;
    }

    public int getImageWidth() {
        return width;
    }

    // small (cropped) picture
    public String getSmallPictureUrl() {
        return smallPic;
    }

    public String getCropPic() {
        return smallPic;
    }

    public String getCroppedPic() {
        return smallPic;
    }

    public String getLongPictureUrl() {
        return smallPic;
    }

    // little picture (thumbnail)
    public String getLittlePic() {
        return littlePic;
    }

    public String getLittlePicUrl() {
        return littlePic;
    }

    public String getThumbUrl() {
        return littlePic;
    }

    public void setThumbnailUrl(String value) {
        littlePic = value;
    }

    public void setLittlePicUrl(String value) {
        littlePic = value;
    }

    public int getImageCount() {
        return imageCount;
    }

    // counts
    public Integer getSupportCount() {
        return upCount;
    }

    public Integer getPraiseCount() {
        return upCount;
    }

    public Integer getOpposeCount() {
        return downCount;
    }

    public Integer getCommentCount() {
        return commentCount;
    }

    public Integer getShareNum() {
        return shareNum;
    }

    public Integer getShareCount() {
        return shareNum;
    }

    public Integer getForwardCount() {
        return shareNum;
    }

    public Integer getTransmitCount() {
        return shareNum;
    }

    public Integer getCollectCount() {
        return collectCount;
    }

    // the current user's vote and collect
    public int getActionValue() {
        return actionValue;
    }

    /** 1 once the note is rated either way (actionValue 1 up, 2 down), else 0. */
    public int getRateState() {
        return actionValue > 0 ? 1 : 0;
    }

    public int getRateStatus() {
        return actionValue;
    }

    public int getSupportState() {
        return actionValue;
    }

    public int getPraiseState() {
        return actionValue;
    }

    public int getPraiseStatus() {
        return actionValue;
    }

    public int getCollectValue() {
        return collectValue;
    }

    public int getCollectState() {
        return collectValue;
    }

    public int getCollectFlag() {
        return collectValue;
    }

    public void updateCollectFlag(int value) {
        collectValue = value;
    }

    // kind and extras
    public int getNoteType() {
        return noteType;
    }

    public int getItemType() {
        return noteType;
    }

    /** 1 when the small (cropped) picture stands for the big one, as the lists choose it. */
    public int getPicType() {
        return smallWidth != 0 && smallHeight != 0 && smallHeight < height ? 1 : 0;
    }

    public int getNoteStatus() {
        return status;
    }

    public String getJiheStatus() {
        return jiheStatus;
    }

    public String getNoteLink() {
        return link;
    }

    public String getArea() {
        return area;
    }

    public String getBgColor() {
        return bgColor;
    }

    public String getBannerHint() {
        return bannerHint;
    }
}
