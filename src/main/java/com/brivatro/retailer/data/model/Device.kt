package com.brivatro.retailer.data.model

/** A wallpaper entry of the home profile. */
class Device
