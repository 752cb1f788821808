// Missing holder written from the backup screen: the activity its error and feedback screens open from.
package common

import android.app.Activity

class CommonTask(val activity: Activity)
