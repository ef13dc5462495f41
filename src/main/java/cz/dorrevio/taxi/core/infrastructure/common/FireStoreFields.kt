/*
 * Holds Firestore field names, grouped by document kind, so reads and writes share one spelling
 * for each key. Names containing dots address fields inside nested maps. The small functions build
 * such dotted paths at runtime from a state or driver id.
 */
package cz.dorrevio.taxi.core.infrastructure.common

internal object FireStoreFields {
    object Customer {
        const val FIRST_NAME = "firstName"
        const val LAST_NAME = "lastName"
        const val EMAIL = "email"
        const val PHONE = "phone"

        /**
         * Same key string as Driver.FCM_TOKEN, so both document kinds store the token under one
         * field name.
         */
        const val FCM_TOKEN = "fcmRegistrationToken"
        const val STRIPE_CUSTOMER_ID = "stripeCustomerId"

        object PromoCode {
            const val TYPE = "type"
            const val CURRENCY = "currency"
            const val DISCOUNT = "discount"
            const val QUANTITY = "qty"
            const val UNTIL = "until"
            const val USED = "used"
            const val MAX_APPLICABLE_FARE = "maxApplicableFare"
        }
    }

    object Driver {
        const val FCM_TOKEN = "fcmRegistrationToken"
        /**
         * The dot makes this a path to the "location" entry inside a "location" map field, not a
         * top-level field whose name contains a dot.
         */
        const val LOCATION_LAT_LNG = "location.location"
        const val RATING_COUNT = "ratingCount"
        const val RATING_SUM = "ratingSum"
        const val STATE = "state"

        const val REGION_ID = "regionId"
        const val COMPANY_ID = "companyId"
        const val SELECTED_CAR_ID = "selectedCarId"
        const val CURRENT_SHIFT_ID = "currentShiftId"

        const val FIRST_NAME = "firstName"
        const val LAST_NAME = "lastName"
        const val PHONE = "phone"
        const val EMAIL = "email"
        const val PHOTO = "photo"
        const val VERIFIED = "isVerified"

        object Shift {
            const val START = "start"
            const val END = "end"

            /**
             * Both odometer values live in one nested "odometer" map, addressed by start and end
             * keys.
             */
            const val ODO_START = "odometer.start"
            const val ODO_END = "odometer.end"

            const val COMPLETED_ORDERS = "completedOrders"
            const val CANCELLED_ORDERS_BY_CUSTOMER = "cancelledOrdersByCustomer"
            const val CANCELLED_ORDERS_BY_DRIVER = "cancelledOrdersByDriver"
            const val ORDERS_BY_CASH = "ordersByCash"
            const val ORDERS_BY_CARD = "ordersByCard"
            const val ORDERS_BY_CARD_SUM = "ordersByCardSum"
            const val ORDERS_BY_CASH_SUM = "ordersByCashSum"

            // todo: needed ?
            const val ID = "id"
        }
    }

    object Order {
        const val DATE_CREATED = "dateCreated"
        const val DATE_DRIVER_ASSIGNED = "dateDriverAssigned"
        const val DATE_COMPLETED = "dateCompleted"
        const val STATE_HISTORY = "stateHistory"
        const val STATE = "state"
        const val FARE = "fare"
        const val FARE_BASE = "fareBase"
        const val CURRENT_SHIFT_ID = "currentShiftId"
        const val DRIVER_REF = "driverRef"
        const val CUSTOMER_REF = "customerRef"
        const val CANCELLATION_REASON = "cancellationReason"
        /**
         * Reaches into the nested "rating" map, so an update can set only the driver rating
         * without replacing the whole map.
         */
        const val RATING_DRIVER = "rating.driverRating"

        /**
         * Three levels deep. Both payment keys share the "stripePayment.reservation" prefix, so
         * they change fields of one nested map.
         */
        const val PAYMENT_REFUND_ID = "stripePayment.reservation.refundId"
        const val PAYMENT_STATUS = "stripePayment.reservation.status"

        /**
         * Builds a per-state entry path, e.g. stateHistory("X") gives "stateHistory.X".
         */
        fun stateHistory(state: String) = "$STATE_HISTORY.$state"
    }

    /**
     * Per-driver data sits in the assignedDrivers map, keyed by driver id, with date, reject and
     * count fields inside each entry.
     */
    object OrderPoolRecord {
        const val DATE_ACCEPTED = "dateAccepted"
        const val DATE_REJECTED = "dateRejected"
        const val DATE_ASSIGNED = "dateAssigned"

        const val STATE = "state"
        const val AUTO_REJECT_COUNT = "autoRejectCount"

        const val ASSIGNED_DRIVERS = "assignedDrivers"
        const val REJECT_TYPE = "rejectType"

        /**
         * For example, assignedDate("d1") gives "assignedDrivers.d1.dateAssigned". The id is
         * inserted as given, so a dot inside it would add another nesting level.
         */
        fun assignedDate(driverId: String) = "$ASSIGNED_DRIVERS.$driverId.$DATE_ASSIGNED"

        fun rejectedDate(driverId: String) = "$ASSIGNED_DRIVERS.$driverId.$DATE_REJECTED"

        fun acceptedDate(driverId: String) = "$ASSIGNED_DRIVERS.$driverId.$DATE_ACCEPTED"

        fun rejectType(driverId: String) = "$ASSIGNED_DRIVERS.$driverId.$REJECT_TYPE"

        fun autoRejectCount(driverId: String) = "$ASSIGNED_DRIVERS.$driverId.$AUTO_REJECT_COUNT"
    }

    object DriverHistory {
        const val LAT_LNG = "latlng"
        const val TIMESTAMP = "timestamp"
    }

    object Region {
        const val NAME = "name"
        const val POINTS = "points"
    }
}
