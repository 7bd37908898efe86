/*
 * Wraps one attendance POST in a cold flow that emits the server's Boolean reply.
 */
package versionx.guardpatrolling.Attedance

import android.content.Context

import com.google.gson.JsonObject

import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

class AttendanceRepository {
    fun markAttendance(data: JsonObject, context: Context): Flow<Boolean> {
        return callbackFlow {
                val api = Retrofit(context).api
                trySend(api.markAttendance(data))
            // Keeps the flow open after its single emission until the collector cancels it.
            awaitClose()
        }
    }
}
