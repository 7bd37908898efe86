/*
 * Binds a CameraX controller to this activity's lifecycle, shows its preview and, on a button tap,
 * saves one JPEG and returns its address. onCreate must run first, since it is the only place the
 * lateinit controller is assigned. A failed capture keeps the activity open so the user can tap
 * again.
 */
package com.example.cameraxexample

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.camera.view.LifecycleCameraController
import androidx.camera.view.PreviewView
import androidx.core.content.ContextCompat
import java.io.File
import versionx.guardpatrolling.R
import versionx.guardpatrolling.Utils.Common
import versionx.guardpatrolling.Utils.Global

/**
 * Shows the camera preview and takes one photo into a new IMAGE file. The result carries the
 * photo as extra "imageUri", a file:// address.
 */
class CameraXActivity : AppCompatActivity() {
    private lateinit var cameraController: LifecycleCameraController

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_camerax)
        cameraController = LifecycleCameraController(this)
        // Binding to the lifecycle lets the controller open and close the camera as the activity
        // starts and stops, with no manual calls.
        cameraController.bindToLifecycle(this)
        findViewById<PreviewView>(R.id.view_finder).setController(cameraController)
        findViewById<View>(R.id.camera_capture_button).setOnClickListener { takePhoto() }
    }

    private fun takePhoto() {
        // The millisecond timestamp gives each tap a new file name.
        val photoFile = File(Common.createFileFolder("${System.currentTimeMillis()}.jpg", Global.IMAGE, this))
        val outputOptions = ImageCapture.OutputFileOptions.Builder(photoFile).build()
        // The main executor runs both callbacks on the UI thread, where setResult, finish and the
        // toast belong.
        cameraController.takePicture(outputOptions, ContextCompat.getMainExecutor(this),
            object : ImageCapture.OnImageSavedCallback {
                override fun onImageSaved(outputFileResults: ImageCapture.OutputFileResults) {
                    setResult(RESULT_OK, Intent().putExtra("imageUri", Uri.fromFile(photoFile).toString()))
                    finish()
                }

                override fun onError(exception: ImageCaptureException) {
                    Common.deleteImages(photoFile.path)
                    Common.showToast(this@CameraXActivity, "Photo capture failed: " + exception.message)
                }
            })
    }
}
