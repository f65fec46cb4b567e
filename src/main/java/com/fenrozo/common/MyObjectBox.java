/*
 * Describes the ObjectBox model for four entities and returns a store builder. builder()
 * serializes the model from getModel() and registers each entity's info instance. getModel records
 * the highest entity, index and relation ids, then each buildEntity method declares its entity's
 * id, uid, last property id and properties. ObjectBox uses these ids and uids to match entities
 * and properties with data already stored, so existing ones must not be renumbered.
 */
package com.fenrozo.common;

import com.fenrozo.common.db.User_;
import com.fenrozo.common.ecdsa.OffchainConfig_;
import com.fenrozo.common.http.offchain.error.RequestErrorLog_;
import com.fenrozo.common.storage.cache.UserCacheBean_;

import io.objectbox.BoxStoreBuilder;
import io.objectbox.ModelBuilder;

public class MyObjectBox {
  public static BoxStoreBuilder builder() {
    // Every entity registered here must also be declared in the model built by getModel.
    BoxStoreBuilder builder = new BoxStoreBuilder(getModel());

    builder.entity(OffchainConfig_.__INSTANCE);
    builder.entity(RequestErrorLog_.__INSTANCE);
    builder.entity(User_.__INSTANCE);
    builder.entity(UserCacheBean_.__INSTANCE);

    return builder;
  }

  private static byte[] getModel() {
    ModelBuilder modelBuilder = new ModelBuilder();
    // The entity ids in use are 2 to 5. This pair repeats UserCacheBean's id and uid, which is the
    // highest.
    modelBuilder.lastEntityId(5, 7283914934079540952L);
    // No entity declares an index or a relation, so both last ids are zero.
    modelBuilder.lastIndexId(0, 0L);
    modelBuilder.lastRelationId(0, 0L);

    buildEntityOffchainConfig(modelBuilder);
    buildEntityRequestErrorLog(modelBuilder);
    buildEntityUser(modelBuilder);
    buildEntityUserCacheBean(modelBuilder);

    return modelBuilder.build();
  }

  private static void buildEntityOffchainConfig(ModelBuilder modelBuilder) {
    ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("OffchainConfig");
    // The last property id 5 and its uid match the tag property, the highest property id of this
    // entity.
    entityBuilder.id(2, 7316864835257868356L).lastPropertyId(5, 8170783683435786699L);
    entityBuilder.flags(1);
    // Property ids run from 1 without gaps, each with its own uid. The last pair must equal the
    // entity's lastPropertyId.
    entityBuilder.property("id", 6).id(1, 8341022179108715664L).flags(3);
    entityBuilder.property("uid", 9).id(2, 5919466779916342935L);
    entityBuilder.property("ecdsaPriKey", 9).id(3, 7383451137711825372L);
    entityBuilder.property("ecdsaPriIv", 9).id(4, 41199025296953477L);
    entityBuilder.property("tag", 5).id(5, 8170783683435786699L);
    entityBuilder.entityDone();
  }

  private static void buildEntityRequestErrorLog(ModelBuilder modelBuilder) {
    ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("RequestErrorLog");
    // Last property 4 is status, whose id and uid appear again below.
    entityBuilder.id(3, 2627706887279832277L).lastPropertyId(4, 5879983472542849859L);
    entityBuilder.flags(1);
    entityBuilder.property("id", 6).id(1, 2828609108455120067L).flags(3);
    entityBuilder.property("type", 9).id(2, 6811993532223197083L);
    entityBuilder.property("json", 9).id(3, 3007989057975966909L);
    entityBuilder.property("status", 9).id(4, 5879983472542849859L);
    entityBuilder.entityDone();
  }

  private static void buildEntityUser(ModelBuilder modelBuilder) {
    ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("User");
    // User uses property ids 1 to 22. The last pair belongs to hasKyc, so a new property would
    // take id 23.
    entityBuilder.id(4, 1158220941391120179L).lastPropertyId(22, 878466013753968224L);
    entityBuilder.flags(1);
    entityBuilder.property("id", 6).id(1, 2562496192202477515L).flags(3);
    entityBuilder.property("name", 9).id(2, 8676007111968256019L);
    entityBuilder.property("phone", 9).id(3, 4747964215075944611L);
    entityBuilder.property("phoneArea", 9).id(4, 7084734499529285434L);
    entityBuilder.property("email", 9).id(5, 8469253624183248068L);
    entityBuilder.property("avatar", 9).id(6, 7585437593859517730L);
    entityBuilder.property("ga", 9).id(7, 8367048109157048415L);
    entityBuilder.property("token", 9).id(8, 4581504116757245787L);
    entityBuilder.property("nickname", 9).id(9, 8482632062267945832L);
    entityBuilder.property("needTradePassword", 5).id(10, 7160886828420934779L);
    entityBuilder.property("verifyID", 9).id(11, 5860332920912326251L);
    entityBuilder.property("hasFaceId", 5).id(12, 716791538578040799L);
    entityBuilder.property("googleAuth", 5).id(13, 7840444472338633668L);
    entityBuilder.property("payWithoutPassword", 5).id(14, 552977165869090491L);
    entityBuilder.property("payWithoutPasswordTip", 5).id(15, 4446428149437221114L);
    entityBuilder.property("enableFaceId", 5).id(16, 7508102956387246522L);
    entityBuilder.property("hasSafeQuestion", 5).id(17, 1037082581860444667L);
    entityBuilder.property("enable_call_confirm", 5).id(18, 7664592328288543616L);
    entityBuilder.property("safeCode", 9).id(19, 3587499658050569550L);
    entityBuilder.property("userId", 9).id(20, 4557169193864163659L);
    entityBuilder.property("isKycLimit", 5).id(21, 8048031489400585610L);
    entityBuilder.property("hasKyc", 9).id(22, 878466013753968224L);
    entityBuilder.entityDone();
  }

  private static void buildEntityUserCacheBean(ModelBuilder modelBuilder) {
    ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("UserCacheBean");
    // This id and uid match the lastEntityId call in getModel. The last property 6 is value.
    entityBuilder.id(5, 7283914934079540952L).lastPropertyId(6, 6796579992870155672L);
    entityBuilder.flags(1);
    entityBuilder.property("id", 6).id(1, 1107607184193393890L).flags(3);
    entityBuilder.property("userId", 9).id(2, 647352385231713434L);
    entityBuilder.property("key", 9).id(3, 220116820938368101L);
    entityBuilder.property("language", 9).id(4, 5538357883751216683L);
    entityBuilder.property("currency", 9).id(5, 5119917310890736875L);
    entityBuilder.property("value", 9).id(6, 6796579992870155672L);
    entityBuilder.entityDone();
  }
}
