/*
 * Supplier that calls its source on every invoke and post-processes the result by kind. Kind 0
 * unwraps a SettingsBackupOrRestoreAmplitudeLogger into its inner value; any other kind hands the
 * result to m_2.U0 as an Iterable.
 */
package app.kotlin.scope;

import app.readonly.m_2;
import app.functions.a_2;

public final class SwitchingSupplier implements a_2
{
    public final int kind;
    public final a_2 source;

    public SwitchingSupplier(int n, a_2 supplier)
    {
        this.kind = n;
        this.source = supplier;
    }

    @Override
    public final Object invoke()
    {
        switch(this.kind)
        {
            case 0:
                // The source must yield a ContentPair here, or the cast throws ClassCastException.
                ContentPair t = (ContentPair) source.invoke();
                if(t instanceof SettingsBackupOrRestoreAmplitudeLogger)
                {
                    return ((SettingsBackupOrRestoreAmplitudeLogger) t).unwrap();
                }
                else
                {
                    return t;
                }
            default:
                // Here the source must yield an Iterable; nothing is cached, so each call invokes
                // the source again.
                return m_2.U0((Iterable) source.invoke());
        }
    }
}
