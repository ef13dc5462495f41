/*
 * Sorts analytics strings by feature area into nested Screens, Actions, Params and Values objects.
 * Screen names are plain words, while every Actions string starts with cust_. Params name event
 * parameters, and Values hold the strings that are sent for them.
 */
package cz.syrelio.beam.shared.analytics

object AnalyticsConstants {

    object Feedback {
        object Screens {
            const val feedback = "feedback"
        }
    }

    object Profile {
        object Screens {
            const val homeScreen = "profile"
        }
    }

    object History {
        object Screens {
            const val list = "history_list"
            const val detail = "history_detail"
        }

        object Actions {
            const val downloadInvoice = "cust_history_invoice_download"
        }
    }

    object Planning {
        object Actions {
            const val orderCompose = "cust_order_compose"
            const val useFavoriteAddress = "cust_use_favorite_address"
            const val usePinFromMap = "cust_use_pin_from_map"
            const val useWaypoints = "cust_use_waypoints"
            /**
             * This name breaks the cust_use_ pattern of its neighbours and is cust_route_edited,
             * so a rename based on that pattern would change the event.
             */
            const val useEdit = "cust_route_edited"
        }

        /**
         * Two value groups share this object, and only the composedType or editBy prefix tells
         * them apart.
         */
        object Values {
            const val composedTypeFavorite = "favorite"
            const val composedTypePinMap = "pin_map"
            const val composedTypeSearch = "search"

            const val editByButton = "button"
            const val editByWaypoint = "waypoint"
        }

        object Params {
            /**
             * This key is the same string as Map.Params.promoCode, so both features report under
             * one key.
             */
            const val promoCode = "promo_code"
        }
    }

    object Map {
        object Actions {
            const val orderFinished = "cust_order_finished"
            const val orderRate = "cust_order_rate"
            const val orderCancel = "cust_order_cancel"
            const val orderSubmit = "cust_order_submit"
        }

        object Params {
            const val stage = "stage"
            const val promoCode = "promo_code"
            const val promoCodeOwned = "promo_code_owned"
            const val waitTime = "wait_time"
            const val driversPassed = "drivers_passed"
            const val timePassed = "time_passed"
            const val waypointNumber = "waypoint_number"
            const val routeLength = "route_length"
        }

        /**
         * The stage, promo code type and payment method values all sit in one object, so each
         * group is marked only by its prefix.
         */
        object Values {
            const val stageSearchDriver = "search_driver"
            const val stageDriverWaiting = "driver_waiting"
            const val stageCustomerWaiting = "customer_waiting"

            const val promoCodeTypePercentage = "percentage"
            const val promoCodeTypeAbsolute = "absolute"
            const val promoCodeTypeFixed = "fixed"
            /**
             * "none" is a separate value, so reporting no promo code does not have to rely on an
             * empty string.
             */
            const val promoCodeTypeNone = "none"

            const val paymentMethodCash = "cash"
            const val paymentMethodCard = "card"
            const val paymentMethodApplePay = "apple_pay"
            const val paymentMethodGooglePay = "google_pay"
        }
    }
}
