/*
 * A scan event that carries an UploadPc as its payload.
 */
package app.bookshelf

import com.valnotix.livedewarp.scantopc.UploadPc

data class PcTarget(val uploadPc: UploadPc) : ScanEvent()
