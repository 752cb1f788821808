/*
 * Abstract base with no members for option types implementing e_2.
 */
package app.account;

import com.google.android.gms.common.api.e_2;

public abstract class BaseOptions implements e_2 {
}
