/*
 * Empty marker interface; implementers share a type but gain no members.
 */
package cz.alvelix.taxi.shared.base.vm

interface VmIntent
