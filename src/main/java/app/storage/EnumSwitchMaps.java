/*
 * Builds three static int tables, one per contact label enum, each sized to that enum's number of
 * constants. Fixed slots receive small case numbers starting at 1, and unwritten slots stay 0.
 * Each slot write sits in its own try block that catches NoSuchFieldError, so if the referenced
 * constant cannot be resolved, only that slot stays 0 and the rest still fill in.
 */
package app.storage;

import app.contact.AddressLabel;
import app.contact.EmailLabel;
import app.contact.PhoneLabel;

// Switch lookup tables for the label enums
public abstract class EnumSwitchMaps
{
    public static final int[] $SwitchMap$app$contact$AddressLabel;
    public static final int[] $SwitchMap$app$contact$EmailLabel;
    public static final int[] $SwitchMap$app$contact$PhoneLabel;

    static
    {
        // Slots 0 and 1 are written, so AddressLabel needs at least two constants; with fewer, the
        // write throws ArrayIndexOutOfBoundsException and class initialization fails.
        int[] addressMap = new int[AddressLabel.values().length];
        try
        {
            AddressLabel label = AddressLabel.HOME;
            addressMap[0] = 1;
        }
        catch(NoSuchFieldError e) {}
        try
        {
            AddressLabel label = AddressLabel.HOME;
            addressMap[1] = 2;
        }
        catch(NoSuchFieldError e) {}
        $SwitchMap$app$contact$AddressLabel = addressMap;
        int[] emailMap = new int[EmailLabel.values().length];
        try
        {
            EmailLabel label = EmailLabel.HOME;
            emailMap[0] = 1;
        }
        catch(NoSuchFieldError e) {}
        try
        {
            EmailLabel label = EmailLabel.HOME;
            emailMap[1] = 2;
        }
        catch(NoSuchFieldError e) {}
        $SwitchMap$app$contact$EmailLabel = emailMap;
        int[] phoneMap = new int[PhoneLabel.values().length];
        try
        {
            PhoneLabel label = PhoneLabel.FAX;
            phoneMap[0] = 1;
        }
        catch(NoSuchFieldError e) {}
        try
        {
            PhoneLabel label = PhoneLabel.FAX;
            phoneMap[1] = 2;
        }
        catch(NoSuchFieldError e) {}
        try
        {
            PhoneLabel label = PhoneLabel.FAX;
            // Slots 0 to 3 receive 1, 2, 4 and 3 in index order, so index 3 maps to 3 and index 2
            // maps to 4.
            phoneMap[3] = 3;
        }
        catch(NoSuchFieldError e) {}
        try
        {
            PhoneLabel label = PhoneLabel.FAX;
            phoneMap[2] = 4;
        }
        catch(NoSuchFieldError e) {}
        $SwitchMap$app$contact$PhoneLabel = phoneMap;
    }
}
