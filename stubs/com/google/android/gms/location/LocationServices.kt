// Stands in for Play services' fused location provider (a device service, not here): the last location is the one given to setMockLocation, else none.
package com.google.android.gms.location

import android.content.Context
import android.location.Location
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

object LocationServices {
    @JvmStatic
    fun getFusedLocationProviderClient(context: Context) = FusedLocationProviderClient()
}

class FusedLocationProviderClient {
    val lastLocation: Task<Location?> get() = Tasks.forResult(mockLocation)

    fun setMockLocation(location: Location?): Task<Void?> {
        mockLocation = location
        return Tasks.forResult(null)
    }

    private companion object {
        var mockLocation: Location? = null
    }
}
