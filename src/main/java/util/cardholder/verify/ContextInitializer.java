package util.cardholder.verify;

import android.content.Context;

import util.app.notify.NotifyHelper;
import util.payment.CardStatusChecker;
import util.cardholder.core.storage.ChannelPolicy;
import util.stringdecode.AppInfo;

public class ContextInitializer implements Converter<Object, Object> {

    private static final String EMPTY = "";

    private void refreshSettings() {

        // Step 1: Obtém o contexto da aplicação
        Context context = NotifyHelper.getInstance().getAppContext();

        // Step 2: Verifica se o cartão está ativo

        if (CardStatusChecker.INSTANCE.getStatus().isActive()) {

            // Step 3: Se o cartão estiver ativo, habilita a política de canal
            ChannelPolicy.INSTANCE.setEnabled(true);
        } else {
            // Step 4: Se o cartão não estiver ativo, usa o estado obtido a partir do contexto
            ChannelPolicy.INSTANCE.setEnabled(AppInfo.checkEnabled(context));
        }
    }

    @Override
    public Object convert(Object source) {
        // Step 1: Atualiza as configurações iniciais
        refreshSettings();
        return null;
    }
}
