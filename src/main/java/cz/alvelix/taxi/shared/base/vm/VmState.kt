/*
 * Empty marker interface, kept separate from the deprecated State type.
 */
package cz.alvelix.taxi.shared.base.vm

interface VmState
