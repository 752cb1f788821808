/*
 * Takes a key-to-enabled map and derives the keys that pass the k.v check against
 * Permissions.storagePermissions and are switched off. LinkedHashMaps keep the input's iteration
 * order throughout. The input map is stored as given, not copied.
 */
package app.storage;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import app.readonly.k;

public final class DisabledSettings
{
    public final LinkedHashMap<String, Boolean> settings;
    public final Set<String> disabledKeys;

    public DisabledSettings(LinkedHashMap<String, Boolean> linkedHashMap)
    {
        this.settings = linkedHashMap;
        // Entries whose key is one of the known permissions
        LinkedHashMap knownEntries = new LinkedHashMap();
        Iterator it = ((Set)linkedHashMap.entrySet()).iterator();

        while(it.hasNext())
        {
            Map.Entry entry = (Map.Entry)it.next();
            String key = (String)entry.getKey();

            // Every other key is dropped, whatever its value.
            if(k.v(Permissions.storagePermissions, key)) knownEntries.put(entry.getKey(), entry.getValue());
        }

        // Of those, the entries that are switched off
        LinkedHashMap disabledEntries = new LinkedHashMap();
        Iterator knownIt = ((Set)knownEntries.entrySet()).iterator();

        while(knownIt.hasNext())
        {
            Object obj = knownIt.next();
            Map.Entry knownEntry = (Map.Entry)obj;
            // The value is unboxed, so a null Boolean for a kept key throws NullPointerException.
            if(!((Boolean)knownEntry.getValue()))
            {
                disabledEntries.put(knownEntry.getKey(), knownEntry.getValue());
            }
        }

        Set set = disabledEntries.keySet();
        // Holds a keySet view of the filtered map; for example, {a=true, b=false, c=false} with
        // k.v accepting a and b gives [b].
        this.disabledKeys = set;
    }
}
