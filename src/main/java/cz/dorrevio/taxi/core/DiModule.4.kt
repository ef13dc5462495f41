package cz.dorrevio.taxi.core

import cz.dorrevio.taxi.core.driver.data.ShiftRepositoryImpl
import cz.dorrevio.taxi.core.driver.domain.DriverRepository
import cz.dorrevio.taxi.core.driver.domain.ShiftRepository
import cz.dorrevio.taxi.core.driver.domain.usecase.AddDriverCarUseCase
import cz.dorrevio.taxi.core.driver.domain.usecase.CheckDriverProfileValidityUseCase
import cz.dorrevio.taxi.core.driver.domain.usecase.EndDrivingUseCase
import cz.dorrevio.taxi.core.driver.domain.usecase.GetCurrentDriverUseCase
import cz.dorrevio.taxi.core.driver.domain.usecase.GetDriverByIdUseCase
import cz.dorrevio.taxi.core.driver.domain.usecase.GetDriverRegionUseCase
import cz.dorrevio.taxi.core.driver.domain.usecase.GetDriverStateFlowUseCase
import cz.dorrevio.taxi.core.driver.domain.usecase.GetDriversCarUseCase
import cz.dorrevio.taxi.core.driver.domain.usecase.GetDriversEmailUseCase
import cz.dorrevio.taxi.core.driver.domain.usecase.GetDriversReportUseCase
import cz.dorrevio.taxi.core.driver.domain.usecase.GetDriversTodayIncomeFlowUseCase
import cz.dorrevio.taxi.core.driver.domain.usecase.GetMyCarsUseCase
import cz.dorrevio.taxi.core.driver.domain.usecase.GetOdoShiftStartUseCase
import cz.dorrevio.taxi.core.driver.domain.usecase.InitDriverContextOrderInvariantUseCase
import cz.dorrevio.taxi.core.driver.domain.usecase.SelectDriverCarUseCase
import cz.dorrevio.taxi.core.driver.domain.usecase.SelectDriverCompanyUseCase
import cz.dorrevio.taxi.core.driver.domain.usecase.SelectDriverRegionUseCase
import cz.dorrevio.taxi.core.driver.domain.usecase.SetDriverFcmTokenUseCase
import cz.dorrevio.taxi.core.driver.domain.usecase.SignInDriverUseCase
import cz.dorrevio.taxi.core.driver.domain.usecase.StartDrivingUseCase
import cz.dorrevio.taxi.core.driver.domain.usecase.UpdateCurrentDriverLocationUseCase
import cz.dorrevio.taxi.core.driver.domain.usecase.UpdateDriverFcmTokenUseCase
import cz.dorrevio.taxi.core.driver.domain.usecase.UpdateDriverProfileUseCase
import cz.dorrevio.taxi.core.driver.domain.usecase.UploadDriverProfilePhotoUseCase

import org.koin.core.module.dsl.factoryOf
import org.koin.core.module.dsl.singleOf
import org.koin.dsl.bind
import org.koin.dsl.module

val driverModule = module {

        // Use cases are factories: each injection builds a fresh instance. Koin fills constructor
        // parameters from this container, so a missing dependency fails only when the use case is
        // first resolved, not when the module loads.
        factoryOf(::GetCurrentDriverUseCase)
        factoryOf(::GetDriverByIdUseCase)
        factoryOf(::GetDriverRegionUseCase)
        factoryOf(::GetDriversCarUseCase)
        factoryOf(::GetDriversEmailUseCase)
        factoryOf(::GetDriversReportUseCase)
        factoryOf(::CheckDriverProfileValidityUseCase)
        factoryOf(::GetDriverStateFlowUseCase)
        factoryOf(::EndDrivingUseCase)
        factoryOf(::StartDrivingUseCase)
        factoryOf(::UpdateCurrentDriverLocationUseCase)
        factoryOf(::GetDriversTodayIncomeFlowUseCase)
        factoryOf(::GetMyCarsUseCase)
        factoryOf(::InitDriverContextOrderInvariantUseCase)
        factoryOf(::UpdateDriverFcmTokenUseCase)
        factoryOf(::SetDriverFcmTokenUseCase)
        factoryOf(::UpdateDriverProfileUseCase)
        factoryOf(::SignInDriverUseCase)
        factoryOf(::SelectDriverCompanyUseCase)
        factoryOf(::SelectDriverCarUseCase)
        factoryOf(::SelectDriverRegionUseCase)
        factoryOf(::AddDriverCarUseCase)
        factoryOf(::GetOdoShiftStartUseCase)
        factoryOf(::UploadDriverProfilePhotoUseCase)

        // One instance per Koin container, shared by every use case below that takes it, so any
        // state it holds is seen by all of them.
        singleOf(::DriverRepository)

        // Binding adds ShiftRepository as a second lookup type for this one singleton, so code
        // asking for ShiftRepository or ShiftRepositoryImpl gets the same shared instance. Without
        // the bind, requests by the interface type would fail to resolve.
        singleOf(::ShiftRepositoryImpl) bind ShiftRepository::class



}
