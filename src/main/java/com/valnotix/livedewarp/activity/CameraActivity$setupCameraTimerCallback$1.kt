package com.valnotix.livedewarp.activity

/** CameraActivity's link to the shutter timer: the timer updates this activity's controls. */
class `CameraActivity$setupCameraTimerCallback$1`(val activity: CameraActivity)
