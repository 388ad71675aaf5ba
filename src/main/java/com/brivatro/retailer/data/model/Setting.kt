package com.brivatro.retailer.data.model

/** The backend's settings: the key types' names and switches, the QR links and the wallpaper. */
data class Setting(
    val rootOneName: String?,
    val rootTwoName: String?,
    val rootThreeName: String?,
    val rootFourName: String?,
    val rootSixName: String?,
    val rootEightName: String?,
    val rootNineName: String?,
    val rootOneEnable: String?,
    val rootTwoEnable: String?,
    val rootSixEnable: String?,
    val rootEightEnable: String?,
    val liteEnable: String?,
    val wallpaperImageUrl: String?,
    val newQrCodeUrl: String?,
    val oldQrCodeUrl: String?,
    val newLiteQrCodeUrl: String?,
    val deviceQcUrl: String?
)
