/*
 * Event pipeline typed to AppEvent, with all behaviour inherited from BaseEventPipeline.
 */
package cz.dorrevio.taxi.core.notification

import cz.dorrevio.taxi.core.base.BaseEventPipeline

class EventPipeline : BaseEventPipeline<AppEvent>()
