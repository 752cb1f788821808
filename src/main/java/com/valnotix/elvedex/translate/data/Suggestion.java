/*
 * Holds one translation suggestion (the original text, the suggested replacement and a view id) so
 * it can be serialized by Gson under the JSON keys in its annotations and also passed between
 * Android components as a Parcelable. The private constructor and writeToParcel must read and
 * write the three strings in the same order.
 */
package com.valnotix.elvedex.translate.data;

import creators.ParcelCreator;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class Suggestion implements Parcelable {
    /**
     * Android looks up this static field by name to rebuild instances from a Parcel.
     */
    public static final Creator<Suggestion> CREATOR = new ParcelCreator(8);
    @Expose
    @SerializedName("originalText")
    private String m_originalText;
    @Expose
    @SerializedName("suggestionText")
    private String m_suggestionText;
    @Expose
    @SerializedName("viewId")
    private String m_viewId;

    /**
     * Reads in the order writeToParcel writes: original text, then suggestion text, then view id.
     * Changing one order without the other swaps the fields.
     */
    private Suggestion(Parcel parcel) {
        this.m_originalText = parcel.readString();
        this.m_suggestionText = parcel.readString();
        this.m_viewId = parcel.readString();
    }

    /**
     * The int argument is ignored; only the parcel is read.
     */
    public Suggestion(Parcel parcel, int i) {
        this(parcel);
    }

    public Suggestion(String originalText, String suggestionText, String viewId) {
        this.m_originalText = originalText;
        this.m_suggestionText = suggestionText;
        this.m_viewId = viewId;
    }

    public final String getOriginalText() {
        return this.m_originalText;
    }

    public final String getSuggestionText() {
        return this.m_suggestionText;
    }

    public final String getViewId() {
        return this.m_viewId;
    }

    /**
     * The suggestion text is the only field that can change after construction.
     */
    public final void setSuggestionText(String suggestionText) {
        this.m_suggestionText = suggestionText;
    }

    @Override
    public final int describeContents() {
        // Zero means the contents include no file descriptors.
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.m_originalText);
        dest.writeString(this.m_suggestionText);
        dest.writeString(this.m_viewId);
    }
}
