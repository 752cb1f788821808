/*
 * Holds the figures of one backup run: page and folder counts, file size, storage left, and an
 * elapsed time that starts at zero and is the only field that can be set after construction.
 * equals, hashCode and toString all cover the same five fields, so events with equal figures
 * compare and hash alike.
 */
package app.backup;

import app.strings.StringBuilders;

public final class BackupEvent
{
	public final int pageCount;
	public final int folderCount;
	public final long fileSize;
	public final long storageLeft;
	/**
	 * Because this field takes part in equals and hashCode, setting it changes both the event's
	 * equality and its hash value.
	 */
	public long elapsedTime;

	public BackupEvent( int pageCount, int folderCount, long fileSize, long storageLeft )
	{
		this.pageCount = pageCount;
		this.folderCount = folderCount;
		this.fileSize = fileSize;
		this.storageLeft = storageLeft;
		this.elapsedTime = 0;
	}

	@Override
	public final boolean equals( Object obj )
	{
		if ( this == obj ) {
			return true;
		}
		if ( !( obj instanceof BackupEvent ) ) {
			return false;
		}
		BackupEvent backupEvent = (BackupEvent) obj;
		if ( this.pageCount != backupEvent.pageCount ) {
			return false;
		}
		if ( this.folderCount != backupEvent.folderCount ) {
			return false;
		}
		if ( this.fileSize != backupEvent.fileSize ) {
			return false;
		}
		if ( this.storageLeft != backupEvent.storageLeft ) {
			return false;
		}
		return this.elapsedTime == backupEvent.elapsedTime;
	}

	@Override
	public final int hashCode()
	{
		// pageCount's hash times 31 is passed, together with folderCount, fileSize and storageLeft
		// (each with 31), into nested b_2 calls, and elapsedTime's hash is added to their result.
		int hashCode = Integer.hashCode( this.pageCount ) * 31;
		return Long.hashCode( this.elapsedTime ) + com.google.android.gms.internal.mlkit_vision_barcode.b_2.f( com.google.android.gms.internal.mlkit_vision_barcode.b_2.f( com.google.android.gms.internal.mlkit_vision_barcode.b_2.C( this.folderCount, hashCode, 31 ), this.fileSize, 31 ), this.storageLeft, 31 );
	}

	@Override
	public final String toString()
	{
		StringBuilder sb = new StringBuilder( "EventBackup(pageCount=" );
		sb.append( this.pageCount );
		sb.append( ", folderCount=" );
		sb.append( this.folderCount );
		sb.append( ", fileSize=" );
		sb.append( this.fileSize );
		sb.append( ", storageLeft=" );
		sb.append( this.storageLeft );
		sb.append( ", elapsedTime=" );
		// The label printed is EventBackup, not the class name; the elapsed time and the closing
		// parenthesis are appended last.
		return StringBuilders.appendAndBuild( this.elapsedTime, ")", sb );
	}
}
