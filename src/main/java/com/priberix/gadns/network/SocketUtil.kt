package com.priberix.gadns.network

import com.priberix.gadns.DSCache
import com.priberix.gadns.DSCacheManager
import java.io.IOException
import java.net.InetAddress
import java.util.concurrent.Executors

/**
 * Speed test of one IP: how long the host takes to answer a reachability probe, in ms. An IP that
 * does not answer within the overtime RTT reports that RTT, so it sorts last and is not chosen.
 */
object SocketUtil {

    private val executor = Executors.newSingleThreadExecutor()

    fun testSpeed(ip: String, ipSpeed: DSCache.IpSpeed) {
        executor.execute {
            val overtime = DSCacheManager.ip_test_speed_max_overtime_rtt
            val start = System.nanoTime()
            val reachable = try {
                InetAddress.getByName(ip).isReachable(overtime)
            } catch (e: IOException) {
                false
            }
            val cost = ((System.nanoTime() - start) / 1000000).toInt()
            ipSpeed.handleIpSpeedResult(ip, if (reachable && cost < overtime) cost else overtime)
        }
    }
}
