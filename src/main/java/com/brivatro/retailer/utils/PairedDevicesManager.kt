/*
 * Keeps paired ADB devices as one JSON array under "devices_list" in private preferences. Each
 * change reads the whole list, edits a copy and writes it back through saveDevices, with no
 * in-memory cache.
 */
package com.brivatro.retailer.utils

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.util.UUID

class PairedDevicesManager(private val context: Context) {
    private val prefs: SharedPreferences by lazy {
        context.getSharedPreferences("paired_devices", Context.MODE_PRIVATE)
    }
    private val gson = Gson()

    data class PairedDevice(
        val id: String = UUID.randomUUID().toString(),
        val ip: String,
        val port: Int = 5555,
        var name: String = "",
        val pairedTime: Long = System.currentTimeMillis(),
        var lastConnected: Long = 0,
        var deviceModel: String = "",
        var androidVersion: String = "",
        var isOnline: Boolean = false,
        var connectionCount: Int = 0
    )

    /**
     * An empty name becomes "Device N", where N is the stored count plus one; with 2 stored, the
     * result is "Device 3". The same ip and port can be added twice.
     */
    fun addDevice(port: Int, ip: String, name: String): PairedDevice {
        val deviceName = name.ifEmpty {
            "Device ${getDevices().size + 1}"
        }
        val device = PairedDevice(
            ip = ip,
            port = port,
            name = deviceName
        )

        val devices = getDevices().toMutableList()
        devices.add(device)
        saveDevices(devices)
        return device
    }


    private fun saveDevices(devices: MutableList<PairedDevice>) {
        val json = gson.toJson(devices)
        prefs.edit().putString("devices_list", json).apply()
    }


    /**
     * With nothing stored, the default "[]" gives an empty list.
     */
    fun getDevices(): List<PairedDevice> {
        val json = prefs.getString("devices_list", "[]") ?: "[]"
        val type = object : TypeToken<MutableList<PairedDevice>>() {}.type
        return gson.fromJson(json, type)
    }


    fun getRecentDevices(): List<PairedDevice> {
        // Devices that have never connected keep lastConnected 0 and sort last.
        return getDevices().sortedByDescending { it.lastConnected }
    }

    fun markConnected(port: Int, ip: String) {
        val devices: MutableList<PairedDevice> = getDevices().toMutableList()
        // Only the first match by ip and port is updated. An unknown pair leaves storage
        // unchanged.
        val index = devices.indexOfFirst { it.ip == ip && it.port == port }

        if (index != -1) {
            val oldDevice = devices[index]
            devices[index] = oldDevice.copy(
                lastConnected = System.currentTimeMillis(),
                connectionCount = oldDevice.connectionCount + 1
            )
            saveDevices(devices)
        }
    }

    fun removeDevice(device: PairedDevice) {
        // Matches by id, so another entry with the same ip and port is kept.
        saveDevices(getDevices().filterNot { it.id == device.id }.toMutableList())
    }
}
