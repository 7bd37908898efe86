/*
 * Retrofit endpoint that posts an attendance JSON body to attdLog and reads the reply as a
 * Boolean.
 */
package versionx.guardpatrolling.Attedance

import com.google.gson.JsonObject

import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

interface AttendanceApi {
    @Headers("Accept: application/json", "Content-type:application/json")
//    add attendance-mark
            @POST("attdLog")
    suspend fun markAttendance(@Body data: JsonObject?): Boolean
}
