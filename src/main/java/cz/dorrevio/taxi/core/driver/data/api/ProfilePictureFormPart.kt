/*
 * Adds a profile picture to a multipart form, with the bytes under the key image, typed as PNG and
 * named image.png.
 */
package cz.dorrevio.taxi.core.driver.data.api

import io.ktor.client.request.forms.FormBuilder
import io.ktor.http.Headers
import io.ktor.http.HttpHeaders

/**
 * Implements the form-builder function type by delegating to a lambda that captures data, so an
 * instance can be passed wherever a form block is expected.
 */
internal class ProfilePictureFormPart(private val data: ByteArray) :
    (FormBuilder) -> Unit by { builder ->
        builder.append(
            key = "image",
            value = data,
            headers = Headers.build {
                append(HttpHeaders.ContentType, "image/png")
                append(HttpHeaders.ContentDisposition, "filename=image.png")
            }
        )
    }
