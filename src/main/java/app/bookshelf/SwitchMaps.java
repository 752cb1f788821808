/*
 * Builds lookup tables that map enum ordinals to small case numbers for switches over LockState,
 * ScanModeSwitchState, PageMode, SubscriptionTier and ParcelableOption, all in one static
 * initializer that runs once when the class is first used.
 */
package app.bookshelf;

import android.os.Parcelable;

import app.lock.LockState;

import com.valnotix.elvedex.data.type.ScanModeSwitchState;

public abstract class SwitchMaps {
    public static final int[] $SwitchMap$app$lock$LockState;

    static {
        // Sized from values(), so unassigned entries stay 0. A switch on a LockState with ordinal
        // 0 reads lockStates[0] = 2 and takes case 2.
        int[] lockStates = new int[LockState.values().length];
        // Each store sits in its own try, so a NoSuchFieldError from a missing constant skips just
        // that entry and the rest still fill in.
        try {
            lockStates[1] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            // Reading LOCKED touches the field, so a missing LOCKED raises NoSuchFieldError and
            // skips the store below.
            LockState locked = LockState.LOCKED;
            lockStates[0] = 2;
        } catch (NoSuchFieldError e) {}
        // This table is sized by ScanModeSwitchState and is not published:
        // AUTO maps to 1, ONE_PAGE to 2, TWO_PAGE to 3 and RESCAN to 4.
        int[] scanModes = new int[ScanModeSwitchState.values().length];
        try {
            scanModes[ScanModeSwitchState.AUTO.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            scanModes[ScanModeSwitchState.ONE_PAGE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            scanModes[ScanModeSwitchState.TWO_PAGE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            scanModes[ScanModeSwitchState.RESCAN.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        // The static initializer completes before any other class can read this field.
        $SwitchMap$app$lock$LockState = lockStates;
        // PageMode: index 1 maps to 1, 0 to 2, 2 to 3 and 3 to 4, each store guarded by a read of
        // TWO_PAGE.
        int[] pageModes = new int[PageMode.values().length];
        try {
            pageModes[1] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            PageMode twoPage = PageMode.TWO_PAGE;
            pageModes[0] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            PageMode twoPage = PageMode.TWO_PAGE;
            pageModes[2] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            PageMode twoPage = PageMode.TWO_PAGE;
            pageModes[3] = 4;
        } catch (NoSuchFieldError e) {}
        // SubscriptionTier: index 0 maps to 1, 3 to 2, 1 to 3 and 2 to 4, with PREMIUM reads as
        // guards.
        int[] tiers = new int[SubscriptionTier.values().length];
        try {
            tiers[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            SubscriptionTier premium = SubscriptionTier.PREMIUM;
            tiers[3] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            SubscriptionTier premium = SubscriptionTier.PREMIUM;
            tiers[1] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            SubscriptionTier premium = SubscriptionTier.PREMIUM;
            tiers[2] = 4;
        } catch (NoSuchFieldError e) {}
        // ParcelableOption: index 1 maps to 1, 2 to 2, 3 to 3 and 0 to 4, with CREATOR reads as
        // guards.
        int[] options = new int[ParcelableOption.values().length];
        try {
            options[1] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            Parcelable.Creator<ParcelableOption> creator = ParcelableOption.CREATOR;
            options[2] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            Parcelable.Creator<ParcelableOption> creator = ParcelableOption.CREATOR;
            options[3] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            Parcelable.Creator<ParcelableOption> creator = ParcelableOption.CREATOR;
            options[0] = 4;
        } catch (NoSuchFieldError e) {}
    }
}
