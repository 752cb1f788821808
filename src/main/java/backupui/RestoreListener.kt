// Missing interface written from the restore screen: the screen its layout reports clicks to.
package backupui

interface RestoreListener
