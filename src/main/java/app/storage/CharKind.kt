// Missing enum written from ImportUtils.tokenize / natural ordering: a token is a run of digits or one other character.
package app.storage

enum class CharKind {
    NUMERIC, CHARACTER
}
