/*
 * Binds NotificationHandler to one shared NotificationHandlerImpl, so every injection gets that
 * instance.
 */
package cz.syrelio.beam.notifications.di

import cz.syrelio.beam.notifications.data.NotificationHandlerImpl
import cz.syrelio.beam.shared.domain.NotificationHandler
import org.koin.dsl.module

val notificationModule = module {

    single<NotificationHandler> {
        NotificationHandlerImpl()
    }
}
