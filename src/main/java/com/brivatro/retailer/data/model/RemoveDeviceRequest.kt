/*
 * Holds the single nullable IMEI value sent when removing a device.
 */
package com.brivatro.retailer.data.model

data class RemoveDeviceRequest
    (val customer_imei1: String?)
