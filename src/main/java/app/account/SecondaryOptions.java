/*
 * A second abstract base with no members for e_2 option types.
 */
package app.account;

import com.google.android.gms.common.api.e_2;

public abstract class SecondaryOptions implements e_2 {
}
