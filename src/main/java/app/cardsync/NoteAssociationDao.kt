/*
 * Declares data access for note associations, keyed by event, instance and account, plus notify
 * calls for package, service, item and data changes per user and service. Only signatures are
 * declared, so what each call does depends on the implementing class.
 */
package app.cardsync

import model.NoteAssociation

/**
 * Reads and writes the note_association table: the notes linked to events.
 */
interface NoteAssociationDao {
    fun getCategoryList(): List<Int>;
    fun updateNoteAssociationState(
        eventId: Long,
        instanceId: Long,
        accountName: String?,
        accountType: String?,
        contentId: String?,
        state: Int
    );
    fun queryNoteAssociations(
        eventId: Long,
        instanceId: Long,
        accountName: String?,
        accountType: String?
    ): List<NoteAssociation>;
    fun saveNoteAssociation(association: NoteAssociation);
    fun notifyPackageChanged(
        userId: Long,
        serviceId: Long,
        packageName: String?,
        className: String?
    );
    /**
     * Unlike the other notify methods, this one takes serviceId as a nullable String rather than a
     * Long.
     */
    fun notifyServiceRemoved(
        userId: Long,
        serviceId: String?,
        packageName: String?
    );
    fun notifyItemRemoved(
        userId: Long,
        serviceId: Long
    );
    fun notifyDataChanged(
        userId: Long,
        serviceId: Long,
        timestamp: Long
    );
}
