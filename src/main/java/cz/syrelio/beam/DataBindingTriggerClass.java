/*
 * Declares no members; the annotation silences unused warnings for the class.
 */
package cz.syrelio.beam;

@SuppressWarnings("unused")
public class DataBindingTriggerClass {
}
