SELECT i.pagador nome, SUM(i.verba) verba_pedido, IFNULL(v.saldo, 0) saldo_verba,
       CASE WHEN IFNULL(v.saldo, 0) >= SUM(i.verba) THEN 1 ELSE 0 END aprova_pedido
FROM pedido_aprovacao_item i LEFT JOIN verba v ON v.fornecedor = i.pagador AND v.tipo = 1
WHERE i.pedidoLocal = '[pedido_android]'
GROUP BY i.pagador, v.saldo
