package com.valnotix.livedewarp.activity

/** Registers CameraActivity with the QR selector: the selected QR code is reported to it. */
class SetupQrCodeListener(val activity: CameraActivity)
