/*
 * A Room DAO over CardConfigEntity rows keyed by cardId; CardConfigDao_Impl carries out each of
 * its queries.
 */
package cardconfig;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import java.util.List;

/**
 * The card configurations of card_config_database, one row per card id.
 */
@Dao
public interface CardConfigDao {

    @Query("SELECT * FROM CardConfigEntity WHERE cardId = :cardId")
    CardConfigEntity queryById(int cardId);

    /**
     * The query has no ORDER BY, so rows come back in no fixed order, and an empty table yields an
     * empty list.
     */
    @Query("SELECT * FROM CardConfigEntity")
    List<CardConfigEntity> queryAll();

    @Insert
    void insert(CardConfigEntity entity);

    @Update
    void update(CardConfigEntity entity);

    @Query("DELETE FROM CardConfigEntity WHERE cardId = :cardId")
    void deleteByCardId(int cardId);
}
