package com.valnotix.livedewarp.activity

// The camera screen's handlers under the names of the objects that CameraActivity created for
// them (its cameraLayoutHandler and the section handlers inside it).
typealias `CameraActivity$cameraLayoutHandler$1` = CameraLayoutHandler
typealias `CameraActivity$cameraLayoutHandler$1$cameraBottomSectionHandler$1` = BottomSectionHandler
typealias `CameraActivity$cameraLayoutHandler$1$cameraBottomSectionHandler$1$folderSelectMenuHandler$1` = FolderSelectMenuHandler
typealias `CameraActivity$cameraLayoutHandler$1$cameraMenuPopupHandler$1` = MenuPopupHandler
typealias `CameraActivity$cameraLayoutHandler$1$qrOverlayHandler$1` = QrOverlayHandler
