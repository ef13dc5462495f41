/*
 * Edits the profile through its screens and checks what the test server stores in the customer
 * document. It covers name and e-mail, and favourite addresses chosen by search from the profile
 * or from the map. A favourite is read as the placeId inside the firstFavoriteAddress or
 * secondFavoriteAddress object. Text is entered by index among the fields that accept text, and
 * each field is cleared first.
 */
package cz.syrelio.beam.profile

import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import cz.syrelio.beam.history.click
import cz.syrelio.beam.history.has
import cz.syrelio.beam.history.openFromDrawer
import cz.syrelio.beam.history.waitFor
import cz.syrelio.beam.testing.AppRule
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h780dp")
class ProfileTest {
    @get:Rule val app = AppRule()
    @get:Rule val compose = createEmptyComposeRule()

    /**
     * The !! fails the test at once if the customer document is missing.
     */
    private fun customer(uid: String) = app.server.document("customers/$uid")!!

    /**
     * Null when the field is absent or is not an object, such as JSON null after a removal.
     */
    private fun favourite(uid: String, field: String) =
        (customer(uid)[field] as? JsonObject)?.get("placeId")?.jsonPrimitive?.content

    /**
     * index counts only the fields that accept text, in the order the semantics tree lists them.
     */
    private fun type(index: Int, text: String) {
        val field = compose.onAllNodes(hasSetTextAction())[index]
        field.performTextClearance(); field.performTextInput(text)
        app.settle(300)
    }

    @Test
    fun showsCustomerAndEditsNameAndEmail() {
        val uid = app.signIn()
        app.openFromDrawer { goToProfile() }
        compose.waitFor(app, "Jana Nováková", substring = true)
        compose.waitFor(app, "jana@example.com")

        // the header shows the name too; the row under "Personal information" is the last one
        compose.onAllNodesWithText("Jana Nováková").let { it[it.fetchSemanticsNodes().size - 1] }.performClick()
        app.settle(500)
        compose.waitFor(app, "First name")
        // Field 0 is the first name and field 1 the last name.
        type(0, "Eva"); type(1, "Dvořáková")
        compose.click(app, "Save")
        app.await("name saved") { customer(uid)["firstName"]?.jsonPrimitive?.content == "Eva" }
        assertEquals("Dvořáková", customer(uid)["lastName"]?.jsonPrimitive?.content)
        compose.waitFor(app, "Eva Dvořáková", substring = true)

        compose.click(app, "jana@example.com")
        compose.waitFor(app, "We send receipts for your rides to this address.")
        // An invalid address shows the error and leaves the stored e-mail unchanged.
        type(0, "not-an-email")
        compose.click(app, "Save")
        compose.waitFor(app, "Please enter a valid e-mail address.")
        assertEquals("jana@example.com", customer(uid)["email"]?.jsonPrimitive?.content)
        type(0, "Eva.D@Example.com")
        compose.click(app, "Save")
        app.await("e-mail saved") { customer(uid)["email"]?.jsonPrimitive?.content == "eva.d@example.com" }
        compose.waitFor(app, "eva.d@example.com")
    }

    @Test
    fun setsChangesAndRemovesFavouriteAddressBySearch() {
        val uid = app.signIn()
        app.openFromDrawer { goToProfile() }
        compose.click(app, "Add address")
        compose.waitFor(app, "Search for the address you want to save.")
        type(0, "Národní muz")
        compose.click(app, "Národní muzeum", substring = true)
        // Choosing a suggestion stores its place id in the first favourite slot and returns to the
        // profile's list.
        app.await("favourite set") { favourite(uid, "firstFavoriteAddress") == "prg-narodni-muzeum" }
        compose.waitFor(app, "Favourite addresses")
        compose.waitFor(app, "Národní muzeum", substring = true)

        // Tapping the saved favourite reopens the search so it can be replaced.
        compose.click(app, "Národní muzeum", substring = true)
        type(0, "Staroměstská radnice")
        compose.click(app, "Staroměstská radnice", substring = true)
        app.await("favourite changed") { favourite(uid, "firstFavoriteAddress") == "prg-staromestska-radnice" }
        compose.waitFor(app, "Favourite addresses")

        // Tapping the favourite once more opens it again, this time to remove it.
        compose.click(app, "Staroměstská radnice", substring = true)
        compose.click(app, "Remove address")
        // Removal may drop the field or set it to JSON null, and either counts.
        app.await("favourite removed") { customer(uid)["firstFavoriteAddress"].let { it == null || it == JsonNull } }
        compose.waitFor(app, "Add address")
    }

    @Test
    fun setsFavouriteAddressFromMap() {
        val uid = app.signIn()
        // Slot 1 is written to secondFavoriteAddress. Only a non-empty place id is required, and
        // the screen must then close by itself.
        app.openFromDrawer { goToChangeFavoriteAddressFromMap(1) }
        compose.waitFor(app, "Search for the address you want to save.")
        type(0, "Obecní dům")
        compose.click(app, "Obecní dům", substring = true)
        app.await("second favourite set") { favourite(uid, "secondFavoriteAddress")?.isNotEmpty() == true }
        app.await("screen closed") { !compose.has("Search for the address you want to save.") }
    }
}
