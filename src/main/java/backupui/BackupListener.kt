// Missing interface written from the backup screen: the screen its layout reports clicks to.
package backupui

interface BackupListener
