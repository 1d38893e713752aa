/*
 * A skin list row whose in-use state is its mutable selected flag; fromEntity builds a row that is
 * neither selected nor disabled.
 */
package app.model

/**
 * One row of the skin list; the selected skin is the one in use.
 */
class SkinItem(val id: String, val name: String, val cover: Int, var selected: Boolean = false, val disabled: Boolean = false) {

    fun isUsing(): Boolean = selected

    companion object {
        @JvmStatic
        fun fromEntity(entity: SkinDataEntity): SkinItem = SkinItem(entity.id, entity.name, entity.posterResId)
    }
}
