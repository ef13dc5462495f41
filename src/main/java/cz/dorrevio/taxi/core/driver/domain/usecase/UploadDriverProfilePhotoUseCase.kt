/*
 * Hands raw profile picture bytes to the repository for upload and returns the string result it
 * gives back.
 */
package cz.dorrevio.taxi.core.driver.domain.usecase

import cz.dorrevio.taxi.core.base.Result
import cz.dorrevio.taxi.core.base.usecases.UseCaseResult
import cz.dorrevio.taxi.core.driver.domain.DriverRepository

class UploadDriverProfilePhotoUseCase(
    private val driverRepository: DriverRepository,
) : UseCaseResult<UploadDriverProfilePhotoUseCase.Params, String>() {
    /**
     * Params is a plain class rather than a data class, so two instances compare by identity and
     * not by array content.
     */
    class Params(
        val byteArray: ByteArray
    )
    override suspend fun doWork(params: Params): Result<String> =
        driverRepository.uploadProfilePicture(params.byteArray)
}
