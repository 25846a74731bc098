package app.secret;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.Metadata;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Metadata(
   bv = {},
   d1 = {"\0\u001a\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\u0010$\n\u0002\u0010\u000e\n\0\n\u0002\u0018\u0002\n\u0002\b\u0006\b\u00c0\u0002\u0018\u00002\u00020\u0001B\t\b\u0002\u00a2\u0006\u0004\b\t\u0010\nJ\u001c\u0010\u0006\u001a\u00020\u00052\u0014\u0010\u0004\u001a\u0010\u0012\u0004\u0012\u00020\u0003\u0012\u0004\u0012\u00020\u0003\u0018\u00010\u0002J\u0010\u0010\b\u001a\u00020\u00032\b\u0010\u0007\u001a\u0004\u0018\u00010\u0003\u00a8\u0006\u000b"},
   d2 = {"Lw5/a;", "", "", "", "secretMap", "Lkotlin/i2;", "b", "host", "a", "<init>", "()V", "commonQt_release"},
   k = 1,
   mv = {1, 4, 1}
)
public final class HostSecretStore {
   private static final String DEFAULT_VALUE = "";
   @NotNull
   public static final HostSecretStore INSTANCE = new HostSecretStore();
   private static final Map<String, String> secretMap = new LinkedHashMap<>();

   private HostSecretStore() {
   }

   @NotNull
   public final String getSecret(@Nullable String host) {
      boolean isEmpty = false;
      String value = "";
      if (host != null && host.length() != 0) {
         isEmpty = false;
      } else {
         isEmpty = true;
      }

      if (!isEmpty) {
         String secret = secretMap.get(host);
         if (secret != null) {
            value = secret;
         }
      }

      return value;
   }

   public final void putSecrets(@Nullable Map<String, String> secretMap) {
      boolean isEmpty = false;
      if (secretMap != null && !secretMap.isEmpty()) {
         isEmpty = false;
      } else {
         isEmpty = true;
      }

      if (!isEmpty) {
         Iterator<Map.Entry<String, String>> iterator = secretMap.entrySet().iterator();

         while(iterator.hasNext()) {
            Map.Entry<String, String> entry = iterator.next();
            String host = entry.getKey();
            String secret = entry.getValue();
            boolean hasHost = false;
            if (host.length() > 0) {
               hasHost = true;
            } else {
               hasHost = false;
            }

            if (hasHost && secret.length() > 0) {
               HostSecretStore.secretMap.put(host, secret);
            }
         }

      }
   }
}
